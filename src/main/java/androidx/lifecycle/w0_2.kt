/*
 * Collects many unrelated callbacks in one class and works out type and declaration queries,
 * mostly by handing them straight to TypeUtils. The nontrivial logic is declaration equality:
 * areEqualDescriptors, areAllSuperTypes and areEqualParameters call one another to compare
 * declarations and their owners up the containment chain. The class declares no properties, so the
 * twenty-four companion instances differ only by identity. The companion also builds ProcessRecord
 * values, either from arguments or from the running processes that share the app's uid. It also
 * shows a custom toast and follows fake overrides back to a single source element.
 */
package androidx.lifecycle

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.v3

import types.TypeConstructor
import types.TypeProjection
import types.KotlinType
import types.SimpleType
import types.UnwrappedType
import types.ErrorTypes
import types.IndexedParametersSubstitution
import types.MapSubstitution
import types.TypeSubstitution
import types.DefinitelyNotNullType
import types.FlexibleType

import markers.FlexibleTypeMarker
import markers.KotlinTypeMarker
import markers.SimpleTypeMarker
import markers.TypeConstructorMarker

import com.google.android.gms.internal.measurement.a9_2
import com.google.android.gms.internal.measurement.c9_2
import com.google.android.gms.internal.measurement.z8_2

import typesystem.TypeUtils

import resources.R

import descriptors.Declaration
import descriptors.DeclarationDescriptor
import descriptors.CallableDescriptor
import descriptors.CallableKind
import descriptors.ClassDescriptor
import descriptors.TypeParameterDescriptor
import descriptors.PackageFragmentDescriptor
import descriptors.ValueDescriptor
import descriptors.SourceElement

import overriding.TypeEqualityCheck
import overriding.SpecialTypes
import overriding.SubtypingContext
import overriding.SubtypeChecker

import impl.DeclarationDescriptorImpl
import impl.PackageFragmentDescriptorImpl

import versions.ComponentKey
import versions.ComponentHolder

import components.ComponentFactory
import components.ComponentQualifier

import media.Clock
import media.HandlerWrapper

import extractor.ExtractorInput
import extractor.SeekMap
import extractor.UnseekableSeekMap

import names.FqName
import builtins.PrimitiveType

import serialization.Converter
import config.StringLookup
import checker.TypeSystemContext
import graph.Neighbors
import deserialization.FlexibleTypeDeserializer
import mapping.ValueTransformer
import tasks.OnFailureListener
import ogg.OggSeeker
import codec.ByteArrayFunction
import measurement.FlagRegistry
import measurement.FlagSource
import measurement.Supplier
import inference.InferenceContext
import functions.Mapper

import process.ProcessRecord
import builders.ProcessRecordBuilderImpl

import proto.ProtoTypeTable
import extensions.ExtensionFlags

import javatypes.FlexibleTypeImpl
import factory.FlexibleTypes

class w0_2 :
    Converter,
    StringLookup,
    TypeSystemContext,
    Neighbors,
    FlexibleTypeDeserializer,
    ValueTransformer,
    Clock,
    OnFailureListener,
    OggSeeker,
    ComponentFactory,
    ByteArrayFunction,
    FlagSource,
    Supplier,
    InferenceContext,
    Mapper
{
  // Takes a value through a9_2.Y with a chain of casts and returns c9_2.d.a() cast to Boolean, so
  // a value of any other type throws ClassCastException.
  override fun isContextReceiverEnabled(): Any {
    val flags = FlagRegistry.flags
    a9_2.Y.get() as z8_2 as c9_2
    return c9_2.d.a() as Boolean
  }
  // Returns the same object, only cast, so a non-null argument that is not a ByteArray throws
  // ClassCastException.
  override fun apply(value: Any?): Any? = value as ByteArray?
  override fun asSimpleType(type: KotlinTypeMarker): SimpleType? = TypeUtils.asSimpleType(type)
  override fun argumentsCount(type: KotlinTypeMarker): Int = TypeUtils.argumentsCount(type)
  override fun getArgument(type: KotlinTypeMarker, index: Int): TypeProjection = TypeUtils.getArgument(type, index)
  // Turns the projection kind into an Int through TypeUtils.toVariance rather than returning the
  // kind itself.
  override fun getVariance(projection: TypeProjection): Int = TypeUtils.toVariance(projection.projectionKind)
  override fun isMarkedNullableType(type: SimpleTypeMarker): Boolean = TypeUtils.isMarkedNullable(type)
  override fun getType(projection: TypeProjection): UnwrappedType = projection.type.unwrap()
  override fun isStarProjection(projection: TypeProjection): Boolean = projection.isStarProjection
  override fun typeConstructorOf(type: SimpleTypeMarker): TypeConstructor = TypeUtils.typeConstructor(type)
  override fun areSameTypeConstructors(c1: TypeConstructorMarker, c2: TypeConstructorMarker): Boolean = TypeUtils.areEqualTypeConstructors(c1, c2)
  override fun upperBound(type: FlexibleTypeMarker): SimpleType = TypeUtils.upperBound(type)
  override fun lowerBound(type: FlexibleTypeMarker): SimpleType = TypeUtils.lowerBound(type)
  override fun areSameTypes(a: SimpleTypeMarker, b: SimpleTypeMarker): Boolean = TypeUtils.identicalArguments(a, b)
  override fun asFlexibleType(type: KotlinTypeMarker): FlexibleType? = TypeUtils.asFlexibleType(type)
  override fun asDefinitelyNotNullType(type: SimpleTypeMarker): DefinitelyNotNullType? = TypeUtils.asDefinitelyNotNullType(type)
  override fun toStringValue(value: Any): Any = value.toString()
  // Each call builds a new UnseekableSeekMap, so the stream can only be read from the start.
  override fun createSeekMap(): SeekMap = UnseekableSeekMap(-9223372036854775807L)
  // Returns -1 for any input without reading from it, and reportDuration below ignores the value
  // it is given.
  override fun getDuration(input: ExtractorInput): Long = -1L
  override fun reportDuration(time: Long) {}
  // Only logs the exception; nothing is rethrown, so the failure ends here.
  override fun onFailure(e: Exception) {
    Log.e("OptionalModuleUtils", "Failed to check feature availability", e)
  }
  // Reads overrides from the descriptor's original rather than from the descriptor itself; an
  // argument that is not a CallableDescriptor throws ClassCastException.
  override fun getOverriddenDescriptors(descriptor: Any?): Iterable<*> {
    val callable = descriptor as CallableDescriptor
    val original = callable.original
    return original.overriddenDescriptors
  }
  // Wraps whatever settings.c returns for the ComponentKey qualifier in a new ComponentHolder on
  // every call.
  override fun preferences(settings: v3): Any {
    val descriptorsCollection = settings.c(ComponentQualifier.of(ComponentKey::class.java))

    return ComponentHolder(descriptorsCollection)
  }
  // A flexible type such as String! yields its lower bound; any other type must be simple, or the
  // !! throws NullPointerException.
  override fun lowerBoundIfFlexible(type: KotlinTypeMarker): SimpleTypeMarker {
    val flexibility = asFlexibleType(type)
    if (flexibility != null) {
      return lowerBound(flexibility)
    }
    return asSimpleType(type)!!
  }
  // Only the id kotlin.jvm.PlatformType is accepted. Any other id gives an error type whose
  // message carries the id and both bounds. With the raw extension present the bounds go into
  // FlexibleTypeImpl; otherwise they go into FlexibleTypes.create.
  override fun createFlexibleType(annotations: ProtoTypeTable, prototype: String, lowerBound: SimpleType, upperBound: SimpleType): KotlinType {

    if (prototype != "kotlin.jvm.PlatformType") {
      return ErrorTypes.createErrorType("Error java flexible type with id: $prototype. ($lowerBound..$upperBound)")
    }

    return if (annotations.hasExtension(ExtensionFlags.isRaw)) {
      FlexibleTypeImpl(lowerBound, upperBound)
    } else {
      FlexibleTypes.create(lowerBound, upperBound)
    }
  }
  // Returns null for every message and options pair.
  override fun getErrorType(message: String, options: String): String? {
    return null
  }

  // Only simple types can answer true, so a flexible type reports false here even if a bound is
  // nullable.
  fun isMarkedNullable(type: KotlinTypeMarker): Boolean = type is SimpleTypeMarker && isMarkedNullableType(type)
  // The same descriptor is always equal. Otherwise both must have different owners that
  // areAllSuperTypes accepts, and the same index. For example, T at index 0 of two distinct but
  // matching functions is equal, while two different parameters of one owner never are. The
  // Boolean flag becomes isNotSame when owners are compared.
  fun areEqualParameters(f1: TypeParameterDescriptor, f2: TypeParameterDescriptor, flag: Boolean, supportVariance: (DeclarationDescriptor?, DeclarationDescriptor?) -> Boolean): Boolean = (f1 == f2) ||
    (f1.containingDeclaration != f2.containingDeclaration &&
      areAllSuperTypes(f1, f2, supportVariance, flag) &&
      f1.index == f2.index)

  // Compares the owners directly unless either owner is a callable, which the given check decides.
  fun areAllSuperTypes(b1: DeclarationDescriptor, b2: DeclarationDescriptor, flag: (DeclarationDescriptor?, DeclarationDescriptor?) -> Boolean, flag2: Boolean): Boolean {
    val owner1 = b1.containingDeclaration
    val owner2 = b2.containingDeclaration
    return if (owner1 !is CallableDescriptor && owner2 !is CallableDescriptor) {
      // Passes true for isSubtype, so owners that are value descriptors must also agree on
      // stringValue.
      areEqualDescriptors(owner1, owner2, flag2, true)
    } else {
      flag(owner1, owner2)
    }
  }

  // Builds a new Handler on the given looper for each call; a null callback is passed through
  // unchanged.
  fun createHandler(looper: Looper, callback: Handler.Callback?) = HandlerWrapper(Handler(looper, callback))

  // Always requests the nullable variant of the type.
  fun simplifyType(type: KotlinTypeMarker): KotlinTypeMarker {
    var result = type
    val simpleType = asSimpleType(type)
    if (simpleType != null) {
      val nullable = withNullability(simpleType, true)
      // If no nullable form comes back, the original type is returned untouched.
      if (nullable != null) {
        result = nullable
      }
    }
    return result
  }

  fun withNullability(type: SimpleTypeMarker, nullable: Boolean): SimpleType? = TypeUtils.withNullability(type, true)

  // Falls back to the lower bound when the type is not simple, so a type that is neither simple
  // nor flexible throws there.
  fun typeConstructor(type: KotlinTypeMarker): TypeConstructorMarker = typeConstructorOf(asSimpleType(type) ?: lowerBoundIfFlexible(type))

  fun expandType(type: KotlinType): TypeSubstitution = expandTypeAlias(type.constructor, type.arguments)

  // If the last parameter is captured from an outer declaration, constructors are paired with
  // arguments by zip, which stops at the shorter list. For example, parameters [A, B] with
  // arguments [Int] map only A to Int. Otherwise both lists go, whole and by position, into an
  // IndexedParametersSubstitution.
  fun expandTypeAlias(typeConstructor: TypeConstructor, arguments: List<TypeProjection>): TypeSubstitution {
    val parameters = typeConstructor.parameters
    val lastParameter = parameters.lastOrNull()
    // An empty parameter list gives null here, which counts as false and leads to the indexed
    // form.
    if (lastParameter?.isCapturedFromOuterDeclaration ?: false) {
      val typeParameters = typeConstructor.parameters
      val constructors = typeParameters.map { it.typeConstructor }
      val map = constructors.zip(arguments).toMap()
      return MapSubstitution(map, false)
    }
    return IndexedParametersSubstitution(parameters.toTypedArray(), arguments.toTypedArray(), false)
  }

  // These members forward unchanged to TypeUtils and add no checks of their own.
  fun getClassFqNameUnsafe(constructor: TypeConstructorMarker): FqName? = TypeUtils.getClassFqNameUnsafe(constructor)
  fun getPrimitiveArrayType(constructor: TypeConstructorMarker): PrimitiveType? = TypeUtils.getPrimitiveArrayType(constructor)
  fun getPrimitiveType(constructor: TypeConstructorMarker): PrimitiveType? = TypeUtils.getPrimitiveType(constructor)
  fun getSubstitutedUnderlyingType(type: KotlinTypeMarker): KotlinType? = TypeUtils.getSubstitutedUnderlyingType(type)
  fun getTypeParameterClassifier(constructor: TypeConstructorMarker): TypeParameterDescriptor? = TypeUtils.getTypeParameterClassifier(constructor)
  fun isInlineClass(constructor: TypeConstructorMarker): Boolean = TypeUtils.isInlineClass(constructor)
  fun isNullableType(type: KotlinTypeMarker): Boolean = TypeUtils.isNullableType(type)
  fun isUnderKotlinPackage(constructor: TypeConstructorMarker): Boolean = TypeUtils.isUnderKotlinPackage(constructor)

  // Dispatches on the kind of both sides. Classes match by type constructor, type parameters by
  // areEqualParameters, and declarations by the checks below. Package fragments match by fqName,
  // and anything else by plain equality, so two nulls are equal.
  fun areEqualDescriptors(context1: DeclarationDescriptor?, context2: DeclarationDescriptor?, isNotSame: Boolean, isSubtype: Boolean): Boolean {
    var left: Any? = context1
    var right: Any? = context2
    if (context1 is ClassDescriptor && context2 is ClassDescriptor) {
      return context1.typeConstructor == context2.typeConstructor
    }
    if (context1 is TypeParameterDescriptor && context2 is TypeParameterDescriptor) {
      return areEqualParameters(context1, context2, isNotSame, TypeEqualityCheck.DEFAULT)
    }
    if (context1 is Declaration && context2 is Declaration) {
      if (context1 != context2) {
        // Any one of these rejects: the names differ; with isSubtype, both are value descriptors
        // with different stringValue; both share an owner and either isNotSame is false or their
        // base sources differ; or either side is special.
        if ((context1 as DeclarationDescriptorImpl).name != (context2 as DeclarationDescriptorImpl).name ||
          (isSubtype && context1 is ValueDescriptor && context2 is ValueDescriptor && context1.stringValue != context2.stringValue) ||
          (context1.containingDeclaration == context2.containingDeclaration && (!isNotSame || getBaseDescriptor(context1) != getBaseDescriptor(context2))) ||
          SpecialTypes.isSpecial(context1) || SpecialTypes.isSpecial(context2)) {
          return false
        }

        // The lambda returning false means a callable owner on either side always fails this step.
        if (!areAllSuperTypes(context1, context2, { _, _ -> false }, isNotSame)) {
          return false
        }

        // The subtype checker runs in both directions and must report 1 each time, so a one-way
        // match is not enough.
        val context = SubtypingContext(context1, context2, isNotSame)
        val filterNot = SubtypeChecker(context)
        if (filterNot.check(context1, context2, null, true).result != 1 || filterNot.check(context2, context1, null, true).result != 1) {
          return false
        }
      }
      // Reached directly when both declarations are the same object.
      return true
    }
    // Package fragments are compared by fqName; a fragment that is not a
    // PackageFragmentDescriptorImpl throws ClassCastException.
    if (context1 is PackageFragmentDescriptor && context2 is PackageFragmentDescriptor) {
      left = (context1 as PackageFragmentDescriptorImpl).fqName
      right = (context2 as PackageFragmentDescriptorImpl).fqName
    }
    return left == right
  }

  // Twenty-four separate instances; with no state in the class, any of them gives the same
  // results.
  companion object {
    @JvmField val first = w0_2()
    @JvmField val second = w0_2()
    @JvmField val third = w0_2()
    @JvmField val fourth = w0_2()
    @JvmField val fifth = w0_2()
    @JvmField val sixth = w0_2()
    @JvmField val seventh = w0_2()
    @JvmField val eighth = w0_2()
    @JvmField val ninth = w0_2()
    @JvmField val tenth = w0_2()
    @JvmField val eleventh = w0_2()
    @JvmField val twelfth = w0_2()
    @JvmField val thirteenth = w0_2()
    @JvmField val fourteenth = w0_2()
    @JvmField val fifteenth = w0_2()
    @JvmField val sixteenth = w0_2()
    @JvmField val seventeenth = w0_2()
    @JvmField val eighteenth = w0_2()
    @JvmField val nineteenth = w0_2()
    @JvmField val twentieth = w0_2()
    @JvmField val twentyFirst = w0_2()
    @JvmField val twentySecond = w0_2()
    @JvmField val twentyThird = w0_2()
    @JvmField val twentyFourth = w0_2()

    // Bits 2 and 4 of the mask select the default of 0 for the pid and the importance.
    @JvmStatic
    fun createHostDaoClass(packageName: String, options: Int, options2: Int, index: Int): ProcessRecord {
        val stringArg = packageName
        // For example, index 6 sets both pid and importance to 0, while index 2 zeroes only the
        // pid and keeps options2 as the importance.
        val processId = if (index and 2 != 0) 0 else options
        val importanceArg = if (index and 4 != 0) 0 else options2
        val resourceContext = ProcessRecordBuilderImpl(21)

        resourceContext.processName = stringArg
        resourceContext.pid = processId
        resourceContext.importance = importanceArg
        // Records built here are never marked as the default process.
        resourceContext.isDefault = false

        return resourceContext.build()
    }

    @JvmStatic
    fun createRunningProcesses(context: Context): ArrayList<ProcessRecord> {
      val uid = context.getApplicationInfo().uid
      val callingProcess = context.getApplicationInfo().processName
      val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
      return activityManager?.runningAppProcesses.orEmpty()
        .filterNotNull()
        .filter { it.uid == uid }
        .map { process ->
          val resourceContext = ProcessRecordBuilderImpl(21)
          // A process with no name stops the whole call with NullPointerException instead of being
          // skipped.
          resourceContext.processName = process.processName ?: throw NullPointerException("Null processName")
          resourceContext.pid = process.pid
          resourceContext.importance = process.importance
          // Marks as default only the process whose name equals the app's own processName.
          resourceContext.isDefault = process.processName == callingProcess
          resourceContext.build()
        }.let { ArrayList<ProcessRecord>(it) }
    }

    @JvmStatic
    fun showToast(context: Context, message: String) {
        val inflater = LayoutInflater.from(context)

        // Inflating with a null root means the layout's own root layout parameters are not
        // applied.
        val layout = inflater.inflate(R.layout.daiso_toast, null)
        val text = layout.findViewById<View>(R.id.toastMessage) as TextView
        text.text = message
        val toast = Toast(context)
        toast.duration = Toast.LENGTH_SHORT
        // Pins the toast to the bottom and stretches it across the full width, with no offset.
        toast.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, 0)
        toast.view = layout
        toast.show()
    }

    // Follows fake overrides down to the single declaration they stand for.
    @JvmStatic
    fun getBaseDescriptor(declaration: Declaration): SourceElement? {
      var declaration: Declaration = declaration
      // Stops at the first declaration that is not a callable or not a fake override.
      while (declaration is CallableDescriptor) {
        if (declaration.kind != CallableKind.FAKE_OVERRIDE) {
          break
        }

        val overriddenDescriptors = declaration.overriddenDescriptors
        // A fake override with no overridden descriptor, or more than one, gives null instead of a
        // source.
        declaration = overriddenDescriptors.singleOrNull() as CallableDescriptor? ?: return null
      }
      return declaration.source
    }
  }
}
