/*
 * Serializable record of a nullable integer id plus type and response strings that default to
 * empty.
 */
package com.ixnonor.crafts.updatektx.models

data class ApiDataRepo(var tId:Int? = null, var type:String?="", var response:String?="") : java.io.Serializable
