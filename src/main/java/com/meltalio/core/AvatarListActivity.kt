/*
 * Reads the avatar list from Firebase Realtime Database once and hands it to a Compose view. While
 * waiting it shows a progress bar, and when offline or when the read is cancelled it shows an
 * error panel with a Try again button. onCreate reads the colour extra, finds the views and starts
 * the first load. A click on Try again repeats the load, and each load switches visibility between
 * progress and the error panel.
 */
package com.meltalio.core

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import fragments.JetPackCompose.AvatarListHelper
import model.Avatar
import utils.CheckAll

/**
 * The avatar picker (appAssembler.avatarListActivity): the avatars of the database's "avatars"
 * node, a tab a kind; AvatarListScreen answers the picked image's URL ("avatarImageUrl").
 */
class AvatarListActivity : BaseActivity(), View.OnClickListener {
    private lateinit var mProgressBar: ProgressBar
    private lateinit var mErrorRelative: RelativeLayout
    private lateinit var mErrorMsgTextView: TextView
    /**
     * This colour is passed to the avatar screen; it is colorPrimary unless the launching intent
     * sets "defaultColor".
     */
    private var mDefaultColor = 0

    /**
     * BaseActivity.onCreate sets this layout as the content view, so the findViewById calls after
     * super.onCreate find its views.
     */
    override fun getLayoutRes(): Int = R.layout.activity_avatar_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDefaultColor = intent.getIntExtra("defaultColor", resources.getColor(R.color.colorPrimary, theme))
        mProgressBar = findViewById(R.id.progressBar)
        mErrorRelative = findViewById(R.id.error_relative)
        mErrorMsgTextView = findViewById(R.id.alert_message)
        findViewById<Button>(R.id.try_again).setOnClickListener(this)
        // The panel starts hidden, and each load then decides whether to show it.
        mErrorRelative.visibility = View.GONE
        getAvatarsFromDB()
    }

    /**
     * Only the Try again button is given this listener, so any click here is a retry.
     */
    override fun onClick(view: View) {
        getAvatarsFromDB()
    }

    private fun getAvatarsFromDB() {
        // With no network the read is not attempted at all, and the offline message is shown
        // instead.
        if (!CheckAll.isNetWorkStatusAvailable(this)) {
            mErrorMsgTextView.text = getString(R.string.no_internet_connection)
            mProgressBar.visibility = View.GONE
            mErrorRelative.visibility = View.VISIBLE
            return
        }
        mProgressBar.visibility = View.VISIBLE
        mErrorRelative.visibility = View.GONE
        // A single-value listener reads once and then detaches, so later changes under "avatars"
        // do not refresh the list.
        FirebaseDatabase.getInstance().reference.child("avatars").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                mProgressBar.visibility = View.GONE
                val avatars = ArrayList<Avatar>()
                // A child whose getValue returns null is skipped, so the list holds only the
                // avatars that came back non-null.
                for (data in dataSnapshot.children) data.getValue(Avatar::class.java)?.let { avatars.add(it) }
                // An empty "avatars" node still reaches the screen, as an empty list.
                AvatarListHelper.setAvatarListContent(findViewById<ComposeView>(R.id.compose_avatar_list), mDefaultColor, avatars)
            }

            override fun onCancelled(databaseError: DatabaseError) {
                // A cancelled read, for example one denied by database rules, shows the general
                // error rather than the offline one.
                mErrorMsgTextView.text = getString(R.string.something_went_wrong)
                mProgressBar.visibility = View.GONE
                mErrorRelative.visibility = View.VISIBLE
            }
        })
    }
}
