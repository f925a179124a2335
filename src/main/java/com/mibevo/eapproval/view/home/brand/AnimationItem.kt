/*
 * Pairs a display name with an Android resource id.
 */
package com.mibevo.eapproval.view.home.brand

class AnimationItem(val name: String, val resourceId: Int)
