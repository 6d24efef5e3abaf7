package pf

/**
 * The network module that AppComponent is built from; the clients' bindings are written out in
 * AppComponent itself, so it holds nothing.
 */
class NetworkConfig
