/*
 * Login response pairing the user with its access token; serializable.
 */
package com.allenia.ih.userapp.entity

import java.io.Serializable

data class LoginBean(var user: User, var login_access_token: String) : Serializable
