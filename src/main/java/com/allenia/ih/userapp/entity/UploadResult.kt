/*
 * Holds one mutable url string, the only field of this result.
 */
package com.allenia.ih.userapp.entity

data class UploadResult(var url: String)
