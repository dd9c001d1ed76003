package com.renvovik.android.exception

/** An API or network error; data holds the payload of a failed reply. */
class AppException(val errCode: Int, val errorMsg: String, val data: Any? = null) : Exception(errorMsg)
