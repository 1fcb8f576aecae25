/*
 * Finds the category whose id matches categoryId and returns its HSN code as a Long, or null when
 * none matches.
 */
package com.telvinia.snaptoolkit.utils

import com.telvinia.snaptoolkit.gdb.dao.ProductCategories

class ListOperations {

    fun getHsnCodeFromSubCategory(productCategories:List<ProductCategories>, categoryId:Long):Long?{
        try {
            val proCategory = productCategories.find { it.id == categoryId }
           // Any exception thrown during the conversion is caught and ends in the null return
           // below.
           return proCategory?.hsn_code?.toLong()
        } catch (ex: Exception) {
            ex.message
        }
        return null
    }
}
