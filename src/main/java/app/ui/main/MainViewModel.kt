/*
 * Holds the selected tab, 0 read or 1 live, across fragment recreation.
 */
package app.ui.main

import androidx.lifecycle.ViewModel

import app.connection.ConnectionLiveData

class MainViewModel(val networkConnection: ConnectionLiveData) : ViewModel() {
    var initialized: Boolean = true
    var selectedTab: Int = 0
}
