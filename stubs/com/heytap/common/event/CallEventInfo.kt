/*
 * Stand-in for the outside com.heytap.common library: the call that an event reported to an
 * EventReporter belongs to.
 */
package com.heytap.common.event

import com.heytap.nearx.okhttp3.Call

class CallEventInfo(val call: Call)
