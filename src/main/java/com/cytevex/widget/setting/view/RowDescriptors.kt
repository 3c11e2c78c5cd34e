package com.cytevex.widget.setting.view

import widget.TextStyle

/**
 * A plain row: icon, title (text or resource), subtitle and a right-hand description. Clicking it
 * runs [listener]. The row id given to the constructor becomes the row view's id.
 */
class NormalRowDescriptor(id: Int) : TextStyle(id) {
    var titleRes: Int = 0
    var subtitle: String? = null
    var description: String? = null
    var iconRes: Int = 0
    var marginRight: Int = 0
    var listener: widget.EventListener? = null
}

/**
 * A switch row. Clicking it tells the container's row-click listener its id; the listener stores
 * the new value and sets [checked] back through the screen.
 */
class ToggleRowDescriptor(id: Int) : TextStyle(id) {
    var titleRes: Int = 0
    var checked: Boolean = false
    var marginRight: Int = 0
}
