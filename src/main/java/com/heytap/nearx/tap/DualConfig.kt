package com.heytap.nearx.tap

/**
 * The dual-network settings that the HTTP layer hands to DualNetworkManager.setDualConfig; the
 * manager keeps them and reads none.
 */
class DualConfig
