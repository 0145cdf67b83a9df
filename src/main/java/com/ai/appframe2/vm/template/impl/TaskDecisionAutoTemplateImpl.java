/*
 * Automatic decision task; it behaves exactly like an automatic task.
 */
package com.ai.appframe2.vm.template.impl;

import com.ai.appframe2.vm.template.TaskDecisionAutoTemplate;

public class TaskDecisionAutoTemplateImpl extends TaskAutoTemplateImpl implements TaskDecisionAutoTemplate
{
}
