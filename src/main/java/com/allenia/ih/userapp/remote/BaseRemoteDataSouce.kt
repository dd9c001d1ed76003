/*
 * Declares an empty class with no members, state or behavior.
 */
package com.allenia.ih.userapp.remote

class BaseRemoteDataSouce
