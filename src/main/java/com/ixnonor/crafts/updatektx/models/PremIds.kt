package com.ixnonor.crafts.updatektx.models

/**
 * The store product ids the server sends under "premiumIds".
 */
data class PremIds(var sixMonth: String? = null,
                   var monthly: String? = null,
                   var lifetime: String? = null)
