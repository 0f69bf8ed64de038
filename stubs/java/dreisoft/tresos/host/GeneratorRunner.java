/*
 * Stand-in for the host configuration tool's part in a generator run: loads a project description
 * and its adjacent-layer properties, runs E2EXfGenerator in the mode asked, prints every status as
 * "<SEVERITY> <CODE>: <text>", and in generate mode writes the generated files into the output
 * folder. Exits non-zero when generation failed or stopped.
 *
 * Usage: GeneratorRunner <project.xml> <AdjacentLayer.properties> <output folder> [mode]
 */
package dreisoft.tresos.host;

import dreisoft.tresos.generator.api.generator.CodeGeneratorContext;
import dreisoft.tresos.generator.api.generator.ParameterSet;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.tresosdb.api.model.ProjectDescription;

import eb.tresos.e2exf.generator.E2EXfGenerator;
import eb.tresos.xfrm.api.generator.Context;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;

public final class GeneratorRunner {

  private GeneratorRunner() {}

  public static void main(final String[] args) throws IOException {
    System.exit(run(args, System.out));
  }

  /** Runs the generator as the host does; returns 0 on success, 1 when it failed or stopped, 2 on bad usage. */
  public static int run(final String[] args, final PrintStream out) throws IOException {
    final E2EXfGenerator generator = new E2EXfGenerator();
    final String[] modes = generator.getAvailableModes(new ParameterSet());
    final String mode = args.length > 3 ? args[3] : generator.getDefaultMode();
    if (args.length < 3 || args.length > 4 || !Arrays.asList(modes).contains(mode)) {
      out.println("Usage: GeneratorRunner <project.xml> <AdjacentLayer.properties> <output folder> [mode], mode one of "
          + String.join(", ", modes));
      return 2;
    }
    final CodeGeneratorContext context =
        new CodeGeneratorContext(new ProjectDescription(Paths.get(args[0]), Paths.get(args[1])), mode);
    String stopped = null;
    try {
      generator.generate(context);
    } catch (final Context.GenerationStopped e) {
      stopped = "";
    } catch (final IllegalStateException e) {
      stopped = e.getMessage();
    }
    for (final APIOperationStatus status : context.getStatuses()) {
      out.println(status);
    }
    if (stopped != null && !stopped.isEmpty()) {
      out.println("FATAL: " + stopped);
    }
    if (stopped != null || context.hasErrors()) {
      return 1;
    }
    if ("generate".equals(mode)) {
      for (final Map.Entry<String, String> file : context.getFiles().entrySet()) {
        final Path path = Paths.get(args[2]).resolve(file.getKey());
        Files.createDirectories(path.getParent());
        Files.write(path, file.getValue().getBytes(StandardCharsets.UTF_8));
      }
    }
    return 0;
  }
}
