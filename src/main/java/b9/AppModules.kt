/*
 * Declares three classes with no members or annotations.
 */
package b9

/**
 * Modules that AppComponent is built from. Its bindings are written out in AppComponent itself, so
 * these hold nothing.
 */
class ServiceModule

class AppModule

class StubModule
