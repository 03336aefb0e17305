package com.velrilix.lasexta.ui.detail

import app.analytics.ComscoreParams

/** The key-values of the FreeWheel ad request for a slot (0 preroll, 1 midroll, 2 postroll). */
internal fun ComscoreParams.getParamsFor(state: Int): HashMap<String, String> = hashMapOf("slot" to state.toString())
