/*
 * Two stacked buttons sit in a centred, padded full-screen column. Each one does two steps in
 * order: it logs an event through FirebaseAnalyticsManager, passing the same constant as both
 * arguments, and then navigates. The badges open through IntentUtil, while the shop opens with the
 * Intent that Assembler.appAssembler supplies, marked with FROM_NON_BUYER_SHOP.
 */
package com.meltalio.core.TorveLix.view

import Assemblers.Assembler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import constants.Constants
import maneger.FirebaseAnalyticsManager
import utils.IntentUtil

/**
 * The non-buyer journey's offer of badges and rewards: each button logs its tap and opens the
 * badges or the rewards shop, which see by their extras that they came from here.
 */
@Composable
fun NonBuyerBadgesAndRewardScreen() {
    // The composition's context serves both the analytics call and the start of the next screen.
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The event is logged before the badge screen opens, so the tap is recorded even if
        // opening it then fails.
        Button(onClick = {
            FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                context, Constants.nbj_win_badges_button_tapped, Constants.nbj_win_badges_button_tapped
            )
            IntentUtil.openBadgeActivity(context)
        }) { Text("Win Badges") }
        Spacer(Modifier.height(16.dp))
        // putExtra returns the Intent with the flag added, and that Intent is the one started, so
        // the shop receives the flag.
        Button(onClick = {
            FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                context, Constants.nbj_shop_rewards_button_tapped, Constants.nbj_shop_rewards_button_tapped
            )
            context.startActivity(
                Assembler.appAssembler.redeemListActivity.putExtra("FROM_NON_BUYER_SHOP", true)
            )
        }) { Text("Shop Rewards") }
    }
}
