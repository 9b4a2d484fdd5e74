package com.ixnonor.crafts.updatektx.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A purchasable package stored in AppDatabase. id is generated on insert when left at 0.
 */
@Entity(tableName = "premium_purchase")
data class PremiumPackage(@PrimaryKey(autoGenerate = true) var id: Int = 0,
                          var tId: String? = "",
                          var productId: String? = "",
                          var price: String? = "")
