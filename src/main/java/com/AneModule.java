package com;

/**
 * The game platform extension's name for the module base, AneWeiXinModule.
 */
public class AneModule extends AneWeiXinModule
{
}
