package app.ad

/** The base of the ad listeners. */
interface AdListener
