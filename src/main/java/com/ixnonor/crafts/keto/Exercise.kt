/*
 * Models one exercise and turns exercise lists into a single string and back, joining fields with
 * one delimiter and exercises with another. toExerciseArrayString appends the array delimiter
 * after every item, and parseExerciseArrayString splits the string back, skipping pieces with
 * fewer than three fields. expanded is not written, so parsed exercises get its default of false.
 */
package com.ixnonor.crafts.keto

import java.io.Serializable

data class Exercise(
    val title: String,
    val duration: Long,
    val video: String?,
    var expanded: Boolean = false,
    val desc: String? = null,
    val loop: Int = 0,
    val code: String,
) :
    Serializable {
    /**
     * Field order must match the indices in parseExerciseString, and no field may contain either
     * delimiter. A null video or desc is written as the text null, which parses back as null.
     */
    fun toConcatenatedString(): String {
        return "$title$stringDelimiter$duration$stringDelimiter$video$stringDelimiter$desc$stringDelimiter$loop$stringDelimiter$code"
    }

    companion object {
        private const val arrayDelimiter = "|^|"
        private const val stringDelimiter = ";%;"

        private fun parseExerciseString(exerciseString: String): Exercise {
            val exerciseParam = exerciseString.split(stringDelimiter)
            // Indices follow toConcatenatedString; toLong and toInt throw NumberFormatException on
            // non-numeric text.
            return Exercise(
                title = exerciseParam[0],
                duration = exerciseParam[1].toLong(),
                video = exerciseParam[2].takeUnless { it == "null" },
                desc = exerciseParam[3].takeUnless { it == "null" },
                loop = exerciseParam[4].toInt(),
                code = exerciseParam[5],
            )
        }

        fun parseExerciseArrayString(exerciseArrayString: String): List<Exercise> {
            val list: MutableList<Exercise> = mutableListOf()
            exerciseArrayString.split(arrayDelimiter).map {
                // The trailing delimiter leaves an empty last piece, so two exercises give three
                // pieces, and this check drops the empty one.
                if (it.split(stringDelimiter).size >= 3)
                    list.add(parseExerciseString(it))
            }
            return list.toList()
        }

        fun toExerciseArrayString(exercises: List<Exercise>): String {
            var exerciseString = ""
            exercises.forEach {
                exerciseString += "${it.toConcatenatedString()}$arrayDelimiter"
            }
            return exerciseString
        }
    }
}
