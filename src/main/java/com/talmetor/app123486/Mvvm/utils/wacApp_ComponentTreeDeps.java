package com.talmetor.app123486.Mvvm.utils;

/**
 * This class has no members or behavior, and nothing in these files instantiates it.
 */
class wacApp_ComponentTreeDeps {
}
