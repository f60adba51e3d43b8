/*
 * Wraps the Play Billing client in one shared helper: getInstance creates it, initBilling builds
 * and connects the client, and later calls query SKU details, check cached purchases or start a
 * purchase flow. Purchase results arrive asynchronously in onPurchasesUpdated, which acknowledges
 * new purchases and keeps them in an in-memory list. Every method that touches billingClient needs
 * initBilling to have run first.
 */
package com.alrenex.eddie_utils.ebilling

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.alrenex.eddie_utils.etil.CrashEtil
import timber.log.Timber

class BillingHelperEtil(private val c: Context) {

  private lateinit var billingClient: BillingClient

  private lateinit var premiumSubscriptionSkus: List<String>
  /**
   * Purchases in the PURCHASED state reported through onPurchasesUpdated; hasPurchased does not
   * read this list.
   */
  private val purchases: MutableList<Purchase> = ArrayList()

  /**
   * The runnable is captured by the purchase listener and runs each time a flow ends with
   * USER_CANCELED.
   */
  fun initBilling(premiumSubscriptionSkus: List<String>, userCancelAnalyticsRunnable: Runnable) {

    this.premiumSubscriptionSkus = premiumSubscriptionSkus

    billingClient = BillingClient.newBuilder(c).setListener(object : PurchasesUpdatedListener {
      override fun onPurchasesUpdated(billingResult: BillingResult, purchasesList: List<Purchase>?) {
          this@BillingHelperEtil.onPurchasesUpdated(billingResult, purchasesList, userCancelAnalyticsRunnable)
      }
    }).enablePendingPurchases().build()

    // No callback is passed, so nothing is notified when this first connection finishes.
    startConnection(null)
  }

  private fun onPurchasesUpdated(billingResult: BillingResult, purchasesList: List<Purchase>?, analyticsRunnable: Runnable) {
    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchasesList != null) {
      for (purchase in purchasesList) {
        val purchaseState = purchase.purchaseState
        // Pending or unspecified purchases are only reported and are neither acknowledged nor
        // stored.
        if (purchaseState != Purchase.PurchaseState.PURCHASED) {
          CrashEtil.logAndShowToast("Purchase state is not purchased, it's $purchaseState")
          continue
        }
        if (!purchase.isAcknowledged) {
          // Acknowledgement is fire-and-forget: its result is only logged, and the purchase is
          // added below before the response arrives.
          billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(), object : AcknowledgePurchaseResponseListener {
            override fun onAcknowledgePurchaseResponse(acknowledgeResult: BillingResult) {
              Timber.d("Purchase acknowledged with billing response code " + acknowledgeResult.responseCode + " and " + "debug message " + acknowledgeResult.debugMessage)
            }
          })
        }
        purchases.add(purchase)
      }
    } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
      Timber.d("User cancelled out of the purchase flow")
      analyticsRunnable.run()
    } else {
      CrashEtil.logAndShowToast("Hit an error code in our onPurchasesUpdated ${billingResult.responseCode}")
    }
  }

  fun isBillingConnected(): Boolean {
    // getInstance only calls this once billingClient has been initialized.
    return billingClient != null && billingClient.isReady
  }

  fun startConnection(connectedListener: ConnectedListener?) {
    billingClient.startConnection(object : BillingClientStateListener {
      override fun onBillingSetupFinished(billingResult: BillingResult) {
        Timber.d("Succeeded in connecting to Play Billing")
        // Passes the companion's shared instance, not this one, so callers always get the
        // singleton.
        connectedListener?.onConnected(sBillingHelper)
      }

      override fun onBillingServiceDisconnected() {
        CrashEtil.log("Failed to connect to Play Billing")
      }
    })
  }

  /**
   * Needs initBilling first for the SKU list; the results are only logged and are not stored.
   */
  fun queryForPremiumSubscriptions() {
    val params = SkuDetailsParams.newBuilder()
    params.setSkusList(premiumSubscriptionSkus).setType(BillingClient.SkuType.SUBS)
    val skuDetailsListener = object : SkuDetailsResponseListener {
      override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
        for (skuDetail in skuDetailsList!!) {
          Timber.d("Price " + skuDetail.price + " Description " + skuDetail.description)
        }
      }
    }
    billingClient.querySkuDetailsAsync(params.build(), skuDetailsListener)
  }

  /**
   * Reads purchases synchronously through queryPurchases, so it needs a ready connection. For
   * example, a purchase with skus ["a", "b"] and a non-empty token returns true for sku "b". It
   * returns false for a bad response code, a null list or no match.
   */
  fun hasPurchased(sku: String, skuType: String): Boolean {
    val purchasesResult: Purchase.PurchasesResult = billingClient.queryPurchases(skuType)
    if (purchasesResult.responseCode != BillingClient.BillingResponseCode.OK) {
      Timber.e("Querying for existing purchases returned a bad response code: " + purchasesResult.responseCode)
      return false
    }

    // This local list shadows the purchases field and holds only the queried result.
    val purchases: List<Purchase>? = purchasesResult.purchasesList
    if (purchases != null) {
      for (purchase in purchases) {
        purchase.skus
        if (purchase.getSkus().contains(sku) && !TextUtils.isEmpty(purchase.getPurchaseToken())) {
          Timber.d("Purchase token found for sku $sku")
          return true
        }
      }
    }

    return false
  }

  /**
   * Looks up details for the single SKU first, because a flow can only be started from a
   * SkuDetails object; the outcome of the purchase comes back through onPurchasesUpdated.
   */
  fun launchBilling(activity: Activity, sku: String, skuType: String) {
    val skusList: ArrayList<String> = ArrayList()
    skusList.add(sku)
    val params = SkuDetailsParams.newBuilder()
      .setSkusList(skusList)
      .setType(skuType)
      .build()

    val skuDetailsListener: SkuDetailsResponseListener = object : SkuDetailsResponseListener {
      override fun onSkuDetailsResponse(response: BillingResult, skuDetailsList: List<SkuDetails>?) {
        if (response.responseCode != BillingClient.BillingResponseCode.OK) {
          Timber.e("Query for sku details returned a bad response code: " + response.responseCode)
          return
        }

        // Only one SKU was requested, so the first entry is the one to buy.
        val skuDetails: SkuDetails = skuDetailsList!![0]

        val billingFlowParams = BillingFlowParams.newBuilder()
          .setSkuDetails(skuDetails)
          .build()

        val responseCode = billingClient.launchBillingFlow(activity, billingFlowParams).responseCode

        Timber.d("Launch billing flow reponse code: $responseCode")
      }
    }

    billingClient.querySkuDetailsAsync(params, skuDetailsListener)
  }

  companion object {
    @JvmStatic
    fun getInstance(c: Context, connectedListener: ConnectedListener?): BillingHelperEtil {
      // The first Context ever passed is kept; later calls ignore their c argument.
      if (!::sBillingHelper.isInitialized) {
        sBillingHelper = BillingHelperEtil(c)
      }
      // The client only exists once initBilling() has been called
      if (sBillingHelper::billingClient.isInitialized) {
        if (sBillingHelper.isBillingConnected()) {
          connectedListener?.onConnected(sBillingHelper)
        } else {
          sBillingHelper.startConnection(connectedListener)
        }
      }
      return sBillingHelper
    }

    lateinit var sBillingHelper: BillingHelperEtil

    interface ConnectedListener {
      fun onConnected(billingHelper: BillingHelperEtil)
    }
  }
}
