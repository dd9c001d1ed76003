/*
 * Holds app-wide constants: two server base URLs, a login page path, platform identifier strings,
 * and storage plus camera permissions grouped as one array.
 */
package com.allenia.ih.userapp.utils

import android.Manifest
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE

object Cons {
    const val DEVLOP_HOST = "https://dev.med.example" //开发机上的地址
    const val TEST_URL = "https://prod.med.example" //正式
    /**
     * Relative page path ending in "?", so anything appended becomes the query of the hash route.
     */
    const val INDEX = "/h5/user/index.html?t=1#/login?"

    const val platformId = "11113"
    const val hisId = "11113"
    const val platformSource = "10"
    const val ALIAS_TYPE: String = "Patient"

    //确认访问权限
    var cameraPermission =
        arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
}
