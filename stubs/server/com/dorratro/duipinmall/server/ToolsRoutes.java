// Part of the stand-in for the shop's server (test scope): the routes of J45-J54 (addresses, bank cards, favorites, footprint, profile, feedback, help).
package com.dorratro.duipinmall.server;

/** Routes of J45-J54 addresses, bank cards, favorites, footprint, profile, feedback, help. */
final class ToolsRoutes {

    private ToolsRoutes() {
    }

    static void install(ShopServer server) {
    }
}
