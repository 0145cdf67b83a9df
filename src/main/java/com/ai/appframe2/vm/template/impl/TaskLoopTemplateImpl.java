/*
 * Loop task template; it reuses the inherited condition attribute.
 */
package com.ai.appframe2.vm.template.impl;

import com.ai.appframe2.vm.template.TaskLoopTemplate;

public class TaskLoopTemplateImpl extends TaskDecisionConditionTemplateImpl implements TaskLoopTemplate
{
}
