// Stand-in for the Purchasely SDK (io.purchasely), written from the app's calls; the paywall/purchase
// service is not available here: start reports failure, no presentation is ever fetched or shown.
package io.purchasely.ext

enum class LogLevel { ERROR }
