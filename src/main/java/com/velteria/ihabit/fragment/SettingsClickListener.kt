/*
 * Opens one settings destination per kind: kind 0 opens the About screen, kind 1 opens
 * RegisterActivity after checking whether the app config holds a user id, and any other kind shows
 * the privacy policy page in WebViewActivity.
 */
package com.velteria.ihabit.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.velteria.ihabit.R
import com.velteria.ihabit.activity.AboutUsActivity
import com.velteria.ihabit.activity.RegisterActivity
import com.velteria.ihabit.activity.WebViewActivity
import session.UserSession

class SettingsClickListener(val fragment: SettingFragment, val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                fragment.startActivity(Intent(fragment.requireContext(), AboutUsActivity::class.java))
            }

            1 -> {
                if (TextUtils.isEmpty(UserSession.getAppConfig().uId)) {
                    fragment.startActivity(Intent(fragment.requireContext(), RegisterActivity::class.java))
                } else {
                    fragment.startActivity(Intent(fragment.requireContext(), RegisterActivity::class.java))
                }
            }

            else -> {
                // The page address and its title are passed as the targetUrl and title extras; the
                // title comes from a string resource so it follows the device language.
                val intent = Intent(fragment.requireContext(), WebViewActivity::class.java)
                intent.putExtra("targetUrl", "https://app-pages.example/pages/privacy_policy_en")
                intent.putExtra("title", fragment.getString(R.string.privacy_policy))
                fragment.startActivity(intent)
            }
        }
    }
}
