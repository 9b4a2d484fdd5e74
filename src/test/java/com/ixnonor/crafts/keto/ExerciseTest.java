/*
 * Round-trips one exercise with a null video and description through Exercise's companion string
 * writer and parser, and both fields must come back null.
 */
package com.ixnonor.crafts.keto;

import static org.junit.Assert.assertNull;

import java.util.Collections;

import org.junit.Test;

public class ExerciseTest {

    @Test
    public void aNullVideoAndDescriptionReadBackAsNull() {
        String written = Exercise.Companion.toExerciseArrayString(
                Collections.singletonList(new Exercise("Plank", 60, null, false, null, 2, "p1")));
        Exercise read = Exercise.Companion.parseExerciseArrayString(written).get(0);
        assertNull(read.getVideo());
        assertNull(read.getDesc());
    }
}
