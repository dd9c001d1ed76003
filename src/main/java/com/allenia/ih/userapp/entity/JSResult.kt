/*
 * Generic result envelope: code 0 carries a result, and -1 carries errMsg.
 */
package com.allenia.ih.userapp.entity

data class JSResult<T>(var code: Int? = 0, var result: T?, var errMsg: String? = null) {
    constructor(result: T? = null) : this(0, result, null)
    constructor(errMsg: String) : this(-1, null, errMsg)
}
