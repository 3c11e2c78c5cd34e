package common

/** One entry of the guide config ("guide_config" JSON array): [name] and whether the guide shows. */
class GuideConfig(val name: String, val showGuide: Boolean)
