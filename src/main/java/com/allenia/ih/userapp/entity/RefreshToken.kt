/*
 * Wraps a single token string and, unlike sibling entities, is immutable.
 */
package com.allenia.ih.userapp.entity

data class RefreshToken(
    val token:String
)
