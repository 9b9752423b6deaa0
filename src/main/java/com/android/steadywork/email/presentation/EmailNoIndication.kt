/*
 * Supplies an indication factory whose nodes draw only the content, so interactions such as
 * presses get no visual effect.
 */
package com.android.steadywork.email.presentation

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DrawModifierNode

// 中文注释：不绘制任何点击指示效果，只绘制内容本身。
object EmailNoIndication : IndicationNodeFactory {
    override fun create(interactionSource: InteractionSource): DelegatableNode {
        return object : Modifier.Node(), DrawModifierNode {
            override fun ContentDrawScope.draw() {
                drawContent()
            }
        }
    }

    /**
     * Identity equality with a constant hash means only this single object equals itself, so every
     * use compares as the same indication.
     */
    override fun hashCode(): Int = 0

    override fun equals(other: Any?): Boolean = other === this
}
