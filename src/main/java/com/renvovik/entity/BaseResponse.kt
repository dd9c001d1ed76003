package com.renvovik.entity

/**
 * Envelope for every API reply; the type of data varies per endpoint.
 */
data class BaseResponse<T>(
    //错误码
    var code: Int,
    //提示语
    var msg: String,
    //具体数据实体
    var data: T
)
