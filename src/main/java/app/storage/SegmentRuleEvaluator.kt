package app.storage

import com.google.gson.JsonElement

/**
 * Evaluates a segment's rules against a user's properties. A rule is an object with one operator:
 * "and" / "or" (a list of rules), "not" (one rule) or "custom_variable" (property name → expected
 * value, every pair must match). Values match when their text is equal, numbers by value.
 */
class SegmentRuleEvaluator {
    fun evaluate(rule: JsonElement, properties: Map<String, Any?>): Boolean {
        val (operator, operand) = rule.asJsonObject.entrySet().single()
        return when (operator) {
            "and" -> operand.asJsonArray.all { evaluate(it, properties) }
            "or" -> operand.asJsonArray.any { evaluate(it, properties) }
            "not" -> !evaluate(operand, properties)
            "custom_variable" -> operand.asJsonObject.entrySet().all { (name, expected) ->
                matches(properties[name], expected.asString)
            }
            else -> throw IllegalArgumentException("Unknown segment operator $operator")
        }
    }

    private fun matches(actual: Any?, expected: String): Boolean {
        if (actual == null) return false
        val text = actual.toString()
        if (text == expected) return true
        val a = text.toBigDecimalOrNull()
        val b = expected.toBigDecimalOrNull()
        return a != null && b != null && a.compareTo(b) == 0
    }
}
