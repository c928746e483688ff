package com.brilerex.h2ochurchorlando;

/**
 * The type of the adapter fields that SocialFragment and ToolsFragment declare and never use.
 */
public class TwitterArrayAdapter {
}
