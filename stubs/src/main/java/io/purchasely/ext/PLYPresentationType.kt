// Stand-in for the Purchasely SDK (io.purchasely), written from the app's calls; the paywall/purchase
// service is not available here: start reports failure, no presentation is ever fetched or shown.
package io.purchasely.ext

/** CLIENT: the app draws the paywall itself with the plans; NORMAL: the SDK draws it. */
enum class PLYPresentationType { NORMAL, CLIENT }
