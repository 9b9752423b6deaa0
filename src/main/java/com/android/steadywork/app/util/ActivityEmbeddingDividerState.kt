/*
 * Keeps the default split type of the registered embedding rules in line with the split type the
 * user picks by dragging a split divider. observe collects split info for three main activities
 * while they are started and picks the split whose primary stack holds the activity. The first
 * usable split type it sees is only stored as a baseline. Each later, different type is passed to
 * updateRuleDefaults, which rebuilds every matching SplitPairRule and SplitPlaceholderRule with
 * that type and registers the new set only if something changed.
 */
package com.android.steadywork.app.util

import android.annotation.SuppressLint
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.WindowSdkExtensions
import androidx.window.embedding.DividerAttributes.DraggableDividerAttributes
import androidx.window.embedding.EmbeddingRule
import androidx.window.embedding.RuleController
import androidx.window.embedding.SplitAttributes
import androidx.window.embedding.SplitAttributes.SplitType
import androidx.window.embedding.SplitController
import androidx.window.embedding.SplitPairRule
import androidx.window.embedding.SplitPlaceholderRule
import com.android.steadywork.ui.activity.BusinessMainContainerActivity
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.activity.UserMainActivity
import kotlinx.coroutines.launch
import java.util.LinkedHashSet

/**
 * 拖拽分割线改变分屏类型后，同步更新分屏规则的默认分割类型
 */
object ActivityEmbeddingDividerState {

    /**
     * 当分割线可拖拽且分割类型与目标不同时，生成使用目标类型的分屏属性；否则返回 null
     */
    @SuppressLint("RequiresWindowSdk")
    private fun resizedAttributes(
        attributes: SplitAttributes, target: SplitType
    ): SplitAttributes? {
        // Rules whose divider cannot be dragged keep their configured split type.
        val dragDefine = attributes.dividerAttributes
        if (dragDefine !is DraggableDividerAttributes) {
            // 仅处理可拖拽分割线
            return null
        }
        if (attributes.splitType == target) {
            // 已经是目标类型，无需重新配置
            return null
        }
        // Rules whose default is expand or hinge are left unchanged, so they never switch to a
        // ratio type.
        if (attributes.splitType == SplitType.SPLIT_TYPE_EXPAND ||
            attributes.splitType == SplitType.SPLIT_TYPE_HINGE
        ) {
            // 跳过展开和铰链类型
            return null
        }
        // Only the split type is replaced; layout direction, divider and animation are copied. For
        // example, a 0.5 ratio default with a 0.7 target becomes 0.7 with everything else kept.
        return SplitAttributes.Builder()
            .setSplitType(target)
            .setLayoutDirection(attributes.layoutDirection)
            .setDividerAttributes(attributes.dividerAttributes)
            .setAnimationParams(attributes.animationParams)
            .build()
    }

    /**
     * 将分屏规则的默认分割类型更新为目标类型，规则有变化时才重新设置
     */
    @SuppressLint("RequiresWindowSdk")
    internal fun updateRuleDefaults(activity: Activity, target: SplitType) {
        // Reads the rules currently registered for the app so they can be rewritten and put back
        // as one whole set.
        val controller = RuleController.getInstance(activity)
        val before = controller.getRules()
        // A LinkedHashSet sized to the old set keeps the rules in their original order.
        val after = before.mapTo(LinkedHashSet<EmbeddingRule>(before.size)) { rule ->
            when (rule) {
                is SplitPairRule -> {
                    // A null result keeps the same rule instance, so an unchanged rule still
                    // compares equal to its entry in the old set.
                    val next = resizedAttributes(rule.defaultSplitAttributes, target)
                        ?: return@mapTo rule
                    // 使用 builder 重新构建规则
                    SplitPairRule.Builder(rule.filters)
                        .setDefaultSplitAttributes(next)
                        .setMinWidthDp(rule.minWidthDp)
                        .setMinHeightDp(rule.minHeightDp)
                        .setMinSmallestWidthDp(rule.minSmallestWidthDp)
                        .setMaxAspectRatioInPortrait(rule.maxAspectRatioInPortrait)
                        .setMaxAspectRatioInLandscape(rule.maxAspectRatioInLandscape)
                        .setFinishPrimaryWithSecondary(rule.finishPrimaryWithSecondary)
                        .setFinishSecondaryWithPrimary(rule.finishSecondaryWithPrimary)
                        .setClearTop(rule.clearTop)
                        .apply { rule.tag?.let { setTag(it) } }
                        .build()
                }
                is SplitPlaceholderRule -> {
                    // Same as the pair branch, but the builder also needs the placeholder intent,
                    // and the sticky and finish-with-placeholder flags are carried over.
                    val next = resizedAttributes(rule.defaultSplitAttributes, target)
                        ?: return@mapTo rule
                    // 使用 builder 重新构建规则
                    SplitPlaceholderRule.Builder(rule.filters, rule.placeholderIntent)
                        .setDefaultSplitAttributes(next)
                        .setMinWidthDp(rule.minWidthDp)
                        .setMinHeightDp(rule.minHeightDp)
                        .setMinSmallestWidthDp(rule.minSmallestWidthDp)
                        .setMaxAspectRatioInPortrait(rule.maxAspectRatioInPortrait)
                        .setMaxAspectRatioInLandscape(rule.maxAspectRatioInLandscape)
                        .setFinishPrimaryWithPlaceholder(rule.finishPrimaryWithPlaceholder)
                        .setSticky(rule.isSticky)
                        .apply { rule.tag?.let { setTag(it) } }
                        .build()
                }
                else -> rule
            }
        }
        // When no rule was rebuilt, the sets are equal and setRules is skipped.
        if (after != before) {
            controller.setRules(after)
        }
    }

    /**
     * 订阅 activity 分屏信息变化
     */
    @SuppressLint("RequiresWindowSdk")
    fun observe(activity: Activity) {
        // 如果 SDK 版本不支持，直接跳过
        if (WindowSdkExtensions.getInstance().extensionVersion < 6) return
        // A FragmentActivity is required because lifecycleScope and repeatOnLifecycle come from
        // it.
        if (activity !is FragmentActivity) return
        // Only these three activity types are observed; any other activity returns without
        // subscribing.
        when (activity) {
            is MainActivity,
            is UserMainActivity,
            is BusinessMainContainerActivity -> {
            }

            else -> return
        }
        activity.lifecycleScope.launch {
            // Declared outside repeatOnLifecycle, so the last seen type survives a stop and start
            // cycle.
            var previous: SplitType? = null
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The collection is cancelled when the activity drops below STARTED and restarted
                // when it returns.
                SplitController.getInstance(activity).splitInfoList(activity).collect { infos ->
                    if (activity.isFinishing || activity.isDestroyed) return@collect
                    // The last split whose primary stack contains this activity is taken;
                    // emissions without one are ignored.
                    val next = infos.lastOrNull {
                        it.primaryActivityStack.contains(activity)
                    } ?: return@collect
                    val attr = next.splitAttributes ?: return@collect
                    // Splits with a fixed divider are ignored, matching the check in
                    // resizedAttributes.
                    if (attr.dividerAttributes !is DraggableDividerAttributes) return@collect
                    val target = attr.splitType
                    if (target == SplitType.SPLIT_TYPE_EXPAND || target == SplitType.SPLIT_TYPE_HINGE) {
                        return@collect
                    }
                    // Worked case: the first emission with ratio 0.5 only stores 0.5; a drag to
                    // 0.7 gives pre 0.5, so the rules are updated; a repeat of 0.7 then matches
                    // pre and nothing happens.
                    val pre = previous
                    previous = target
                    if (pre == null || pre == target) return@collect
                    updateRuleDefaults(activity, target)
                }
            }
        }
    }
}
