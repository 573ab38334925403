package com.meltalio.core

import androidx.appcompat.app.AppCompatActivity

/**
 * A screen that ends by showing the child the smart coins earned: maneger.PlayBookInfo adds its
 * reward dialogs to it (the app module's com.meltalio.readtome.ShowSmartCoinsActivity extends it).
 */
open class ShowSmartCoinsActivity : AppCompatActivity()
