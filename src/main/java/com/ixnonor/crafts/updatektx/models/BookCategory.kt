/*
 * Serializable holder of a book's author, name, image URL and drawable id, all nullable and
 * defaulting to null.
 */
package com.ixnonor.crafts.updatektx.models

data class BookCategory(var authorName:String? = null, var imageUrl:String? = null, var imageDrawableId:Int? = null, var bookName : String? = null): java.io.Serializable
