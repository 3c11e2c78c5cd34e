/*
 * Adds no members to BaseFragment; subclasses inherit its behavior unchanged.
 */
package app.base

import app.ui5.BaseFragment

abstract class BaseAppActivity : BaseFragment()
