/*
 * An empty class: it declares no members and has no behaviour.
 */
package com.talmetor.app123486.Mvvm.services

class ProducytViewModel
