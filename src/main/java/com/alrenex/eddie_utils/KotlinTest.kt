package com.alrenex.eddie_utils

/**
 * Test Kotlin In Your App
 */
class KotlinTest
