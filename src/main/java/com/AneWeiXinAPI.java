package com;

/**
 * The WeChat extension's name for AneUtilAPI.
 */
public class AneWeiXinAPI extends AneUtilAPI
{
}
