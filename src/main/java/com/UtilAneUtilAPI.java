package com;

/**
 * The utility extension's name for AneUtilAPI.
 */
public class UtilAneUtilAPI extends AneUtilAPI
{
}
