package components

// Firebase's component types under the names that menu.MenuActionHandler's registrar branch uses.
typealias ComponentContainer = com.google.firebase.components.ComponentContainer
typealias ComponentFactory = com.google.firebase.components.ComponentFactory<Any?>
typealias Qualified = com.google.firebase.components.Qualified<*>
