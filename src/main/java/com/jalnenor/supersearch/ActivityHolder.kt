/*
 * Holds a mutable reference to a PowerfulSearchActivity.
 */
package com.jalnenor.supersearch

import net.duohuo.magapp.hq0564lt.powerfusearch.activity.PowerfulSearchActivity

class ActivityHolder(var activity: PowerfulSearchActivity)
