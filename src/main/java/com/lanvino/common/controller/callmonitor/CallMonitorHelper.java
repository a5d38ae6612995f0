/*
 * Declares an empty class with no fields or methods.
 */
package com.lanvino.common.controller.callmonitor;

public class CallMonitorHelper
{
    
}
