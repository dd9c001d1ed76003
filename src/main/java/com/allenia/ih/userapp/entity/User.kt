/*
 * Serializable user record: numeric id, mobile string and integer isRealName.
 */
package com.allenia.ih.userapp.entity

import java.io.Serializable

data class User(
    var id: Int,
    var mobile: String,
    var isRealName: Int

) :
    Serializable
