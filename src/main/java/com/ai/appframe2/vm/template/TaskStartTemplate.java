/*
 * Marks the start task template; it adds no members to TaskTemplate.
 */
package com.ai.appframe2.vm.template;

public interface TaskStartTemplate extends TaskTemplate
{
}
