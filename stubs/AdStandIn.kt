// Stand-in for the ad service: shows a Toast where the ad would show.
package com.dratafen.loteriasyquinielaargentina

import android.content.Context
import android.widget.Toast

object AdStandIn {
    fun show(context: Context) {
        Toast.makeText(context, "Anuncio", Toast.LENGTH_SHORT).show()
    }
}
