package com;

/**
 * The utility extension's name for the module base, AneWeiXinModule.
 */
public class UtilAneModule extends AneWeiXinModule
{
}
