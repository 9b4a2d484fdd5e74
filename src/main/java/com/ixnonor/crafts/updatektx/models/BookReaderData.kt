package com.ixnonor.crafts.updatektx.models

/**
 * Reader text of a book: one string per paragraph, under the key "decsription" (spelled so).
 */
data class BookReaderData(var decsription: List<String> = ArrayList())
